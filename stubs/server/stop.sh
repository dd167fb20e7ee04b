#!/bin/sh
# Stops the API stub server started by start.sh (with the same API_BIND).
cd "$(dirname "$0")"
run="build/server${API_BIND:+-$API_BIND}"
[ -f $run.pid ] && kill "$(cat $run.pid)" 2>/dev/null && echo "stub server stopped"
rm -f $run.pid
