#!/usr/bin/env bash
# Builds the app and runs all its tests, with the Parse Server and the radio site's stand-in running.
set -eu
source "$(dirname "$0")/services.sh"
trap services_down EXIT
services_up
cd "$ROOT" && mvn -B test
