/*
 * Adapts an ActionBarSherlock item to the platform MenuItem interface so the item can go to code
 * that accepts only the platform type. The wrapper holds no state of its own. Each setter changes
 * mItem and then returns the wrapper, so chained calls stay on the platform type. The two listener
 * setters wrap the platform listener in a Sherlock listener, and that wrapper hands this object
 * back to the caller's code.
 */
package org.zenvemex.zenvemex;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.SubMenu;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;

/**
 * Hands an ActionBarSherlock MenuItem on as an android.view.MenuItem, for the support library's
 * ActionBarDrawerToggle. Every call goes to the wrapped item; the sub-menu and action provider,
 * which have no android.view counterpart in ActionBarSherlock, are not offered.
 */
public class RewrappedMenuItem implements android.view.MenuItem {

	/**
	 * All title, icon, check and visibility state lives here. Two wrappers around one item
	 * therefore always agree.
	 */
	private final MenuItem mItem;

	/**
	 * The item is not checked. A null item makes every later call throw NullPointerException.
	 */
	public RewrappedMenuItem(MenuItem item) {
		mItem = item;
	}

	public int getItemId() { return mItem.getItemId(); }
	public int getGroupId() { return mItem.getGroupId(); }
	public int getOrder() { return mItem.getOrder(); }
	/**
	 * Returns this wrapper rather than whatever the Sherlock setter returns, so a chain such as
	 * setTitle(...).setIcon(...) keeps the platform type.
	 */
	public android.view.MenuItem setTitle(CharSequence title) { mItem.setTitle(title); return this; }
	public android.view.MenuItem setTitle(int title) { mItem.setTitle(title); return this; }
	public CharSequence getTitle() { return mItem.getTitle(); }
	public android.view.MenuItem setTitleCondensed(CharSequence title) { mItem.setTitleCondensed(title); return this; }
	public CharSequence getTitleCondensed() { return mItem.getTitleCondensed(); }
	public android.view.MenuItem setIcon(Drawable icon) { mItem.setIcon(icon); return this; }
	public android.view.MenuItem setIcon(int iconRes) { mItem.setIcon(iconRes); return this; }
	public Drawable getIcon() { return mItem.getIcon(); }
	public android.view.MenuItem setIntent(Intent intent) { mItem.setIntent(intent); return this; }
	public Intent getIntent() { return mItem.getIntent(); }
	public android.view.MenuItem setShortcut(char numericChar, char alphaChar) { mItem.setShortcut(numericChar, alphaChar); return this; }
	public android.view.MenuItem setNumericShortcut(char numericChar) { mItem.setNumericShortcut(numericChar); return this; }
	public char getNumericShortcut() { return mItem.getNumericShortcut(); }
	public android.view.MenuItem setAlphabeticShortcut(char alphaChar) { mItem.setAlphabeticShortcut(alphaChar); return this; }
	public char getAlphabeticShortcut() { return mItem.getAlphabeticShortcut(); }
	public android.view.MenuItem setCheckable(boolean checkable) { mItem.setCheckable(checkable); return this; }
	public boolean isCheckable() { return mItem.isCheckable(); }
	public android.view.MenuItem setChecked(boolean checked) { mItem.setChecked(checked); return this; }
	public boolean isChecked() { return mItem.isChecked(); }
	public android.view.MenuItem setVisible(boolean visible) { mItem.setVisible(visible); return this; }
	public boolean isVisible() { return mItem.isVisible(); }
	public android.view.MenuItem setEnabled(boolean enabled) { mItem.setEnabled(enabled); return this; }
	public boolean isEnabled() { return mItem.isEnabled(); }
	/**
	 * Reports the wrapped item's state. getSubMenu still throws when this returns true.
	 */
	public boolean hasSubMenu() { return mItem.hasSubMenu(); }
	/**
	 * Always throws, because a Sherlock sub-menu cannot be returned as a platform SubMenu.
	 */
	public SubMenu getSubMenu() { throw new UnsupportedOperationException(); }
	public ContextMenu.ContextMenuInfo getMenuInfo() { return mItem.getMenuInfo(); }
	/**
	 * The platform method returns void, so nothing is chained here, unlike setShowAsActionFlags
	 * below.
	 */
	public void setShowAsAction(int actionEnum) { mItem.setShowAsAction(actionEnum); }
	public android.view.MenuItem setShowAsActionFlags(int actionEnum) { mItem.setShowAsActionFlags(actionEnum); return this; }
	public android.view.MenuItem setActionView(View view) { mItem.setActionView(view); return this; }
	public android.view.MenuItem setActionView(int resId) { mItem.setActionView(resId); return this; }
	public View getActionView() { return mItem.getActionView(); }
	/**
	 * Both action-provider methods always throw, whatever the wrapped item holds.
	 */
	public android.view.MenuItem setActionProvider(ActionProvider actionProvider) { throw new UnsupportedOperationException(); }
	public ActionProvider getActionProvider() { throw new UnsupportedOperationException(); }
	public boolean expandActionView() { return mItem.expandActionView(); }
	public boolean collapseActionView() { return mItem.collapseActionView(); }
	public boolean isActionViewExpanded() { return mItem.isActionViewExpanded(); }

	/**
	 * Sherlock calls the inner listener with its own item. The platform listener gets
	 * RewrappedMenuItem.this instead, so it sees the same object it was registered on, and its
	 * boolean result goes back to Sherlock unchanged.
	 */
	public android.view.MenuItem setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
		mItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return listener.onMenuItemClick(RewrappedMenuItem.this);
			}
		});
		return this;
	}

	/**
	 * Both the expand and the collapse callbacks are forwarded the same way. Each passes this
	 * wrapper and returns the listener's answer, which decides whether the action view actually
	 * expands or collapses.
	 */
	public android.view.MenuItem setOnActionExpandListener(final OnActionExpandListener listener) {
		mItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			public boolean onMenuItemActionExpand(MenuItem item) {
				return listener.onMenuItemActionExpand(RewrappedMenuItem.this);
			}

			public boolean onMenuItemActionCollapse(MenuItem item) {
				return listener.onMenuItemActionCollapse(RewrappedMenuItem.this);
			}
		});
		return this;
	}
}
