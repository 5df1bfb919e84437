/*
 * Shows one of six raw HTML texts in a WebView, chosen by the "pos" argument. The chosen text is
 * read from a raw resource into a string and loaded as HTML. When the page finishes, injected
 * JavaScript sets the body font size by screen size class and sets the text color. readRawTextFile
 * is a static helper that can also be used on its own.
 */
package org.zenvemex.zenvemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ZenvemexDetail extends Fragment {
	WebView webtxt;

	public static Fragment newInstance(Context context) {
		ZenvemexDetail f = new ZenvemexDetail();
		return f;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.elbrusoiddetail_layout, null);

		Bundle bundle = this.getArguments();
		// getArguments() must be non-null here. A missing "pos" falls back to 0, and pos must lie
		// between 0 and 5 or Text[pos] throws.
		int pos = bundle.getInt("pos", 0);
		
		// These are raw resource names. getIdentifier below turns, for example, "text3" for pos 2
		// into its resource id in this package.
		final String[] Text = new String[6];
		Text[0] = "text1";
		Text[1] = "text2";
		Text[2] = "text3";
		Text[3] = "text4";
		Text[4] = "text5";
		Text[5] = "text6";
		
		Log.i("dddd", Integer.toString(pos));
		webtxt = (WebView) root.findViewById(R.id.textView1);
		webtxt.setBackgroundColor(Color.TRANSPARENT);

		// API levels above 16 take setBackground, and all others, including 16, use
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
			webtxt.setBackground(getActivity().getResources().getDrawable(
					R.drawable.background_repeat));
		else
			webtxt.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.background_repeat));

		webtxt.setVerticalScrollBarEnabled(true);

		WebSettings webSettings = webtxt.getSettings();
		// JavaScript must be enabled for the javascript: URLs in onPageFinished to change the font
		// size and color.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		
		webtxt.bringToFront();
		webtxt.reload();
		
		Context context = getActivity().getBaseContext();
		
		String textName = Text[pos];
		String summary = readRawTextFile(
				context,
				getResources().getIdentifier(textName, "raw",
						getActivity().getPackageName()));
		
		
		webtxt.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
		

		webtxt.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				// The screen size class picks the font size: large gets 23, normal 18, small 16,
				// and anything else, such as xlarge or undefined, 23.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

					Log.w("ffff", "large");
					webtxt.loadUrl("javascript:(function() { document.getElementsByTagName('body')[0].style.fontSize = 23; })()");
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					Log.w("ffff", "normal");
					
						webtxt.loadUrl("javascript:(function() { document.getElementsByTagName('body')[0].style.fontSize = 18; })()");
					

				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					Log.w("ffff", "small");
					webtxt.loadUrl("javascript:(function() { document.getElementsByTagName('body')[0].style.fontSize = 16; })()");

				} else
				{
					Log.w("ffff", "xlarge");
					webtxt.loadUrl("javascript:(function() { document.getElementsByTagName('body')[0].style.fontSize = 23; })()");
				}
				
				// The color script runs after the size script on every finished page.
				webtxt.loadUrl("javascript:(function() { document.getElementsByTagName('body')[0].style.color = '#333333'; })()");

			}

		});

		webtxt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so the WebView's default
				// handling still runs.
				return false;
			}
		});

		return root;
	}

	public static String readRawTextFile(Context ctx, int resId) {
		// The stream is read with the platform default charset. Each line gets '\n' appended, so a
		// file without a final newline gains one.
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			// A read error returns null, and finally still closes the reader, ignoring any error
			// from close.
			return null;
		} finally {
			try {
				buffreader.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}

		return text.toString();
	}

}
