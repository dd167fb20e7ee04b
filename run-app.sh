#!/usr/bin/env bash
# Starts the API stub server, then the app under Robolectric (StartApp): prints each screen it opens
# and writes its screenshot to target/screens/.
set -uo pipefail
cd "$(dirname "$0")"
bash stubs/server/start.sh || exit 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
rc=$?
bash stubs/server/stop.sh
exit $rc
