#!/usr/bin/env bash
# Starts the app in its host (Robolectric) with the Parse Server and the radio site's stand-in
# running, and prints what its first screen shows.
set -eu
source "$(dirname "$0")/services.sh"
trap services_down EXIT
services_up
cd "$ROOT" && mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
