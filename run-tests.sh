#!/usr/bin/env bash
# Builds the app, starts the API stub server, runs all tests, stops the server.
set -uo pipefail
cd "$(dirname "$0")"
bash stubs/server/start.sh || exit 1
mvn -B test "$@"
rc=$?
bash stubs/server/stop.sh
exit $rc
