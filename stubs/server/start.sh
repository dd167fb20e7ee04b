#!/bin/sh
# Starts the API stub server in the background (pid and log in build/), making its TLS material first if missing.
cd "$(dirname "$0")" && mkdir -p build || exit 1
# API_BIND (default 127.0.0.1) lets several servers run side by side, each on its own loopback address.
run="build/server${API_BIND:+-$API_BIND}"
if [ ! -f build/server.pem ]; then
  rm -f build/server.p12 build/truststore.jks
  keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 -keystore build/server.p12 \
    -storepass changeit -dname "CN=api.service.example" \
    -ext "SAN=dns:api.service.example,dns:api.clinic-app.example,dns:static.example,dns:static.app.example,dns:static.shop.example,dns:static.company.example,dns:company.example,dns:api.weixin.qq.com,dns:localhost" \
    -noprompt >/dev/null 2>&1 &&
  keytool -exportcert -rfc -alias api -keystore build/server.p12 -storepass changeit -file build/server.crt >/dev/null 2>&1 &&
  keytool -importcert -noprompt -alias api -file build/server.crt -keystore build/truststore.jks -storetype JKS -storepass changeit >/dev/null 2>&1 &&
  openssl pkcs12 -in build/server.p12 -passin pass:changeit -nodes -out build/server.pem 2>/dev/null || { echo "TLS setup failed" >&2; exit 1; }
fi
if [ -f $run.pid ] && kill -0 "$(cat $run.pid)" 2>/dev/null; then echo "stub server already running"; exit 0; fi
nohup python3 main.py >$run.log 2>&1 &
echo $! >$run.pid
for i in $(seq 50); do
  python3 -c "import socket,sys; socket.create_connection((sys.argv[2], int(sys.argv[1])), 1)" "${API_HTTP_PORT:-80}" "${API_BIND:-127.0.0.1}" 2>/dev/null && {
    echo "stub server started (pid $(cat $run.pid))"; exit 0; }
  kill -0 "$(cat $run.pid)" 2>/dev/null || break
  sleep 0.2
done
echo "stub server did not start, see stubs/server/$run.log" >&2; exit 1
