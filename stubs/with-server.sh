#!/usr/bin/env bash
# Runs a command with the replacement server (stubs/server/stub_server.py) up: makes a fresh
# self-signed certificate for the app's host names and the truststore that surefire's argLine
# names (both in stubs/run), starts the server on 127.0.0.1:443, runs the command, stops the server.
# Usage: bash stubs/with-server.sh mvn -B test
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run="$here/run"
rm -rf "$run"
mkdir -p "$run"

openssl req -x509 -newkey rsa:2048 -nodes -days 2 -subj /CN=app-backend.example \
    -addext "subjectAltName=DNS:app-backend.example,DNS:api.twitter.com" \
    -keyout "$run/key.pem" -out "$run/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias stub-server -file "$run/cert.pem" \
    -keystore "$run/truststore.p12" -storetype PKCS12 -storepass stubpass >/dev/null 2>&1

python3 "$here/server/stub_server.py" --cert "$run/cert.pem" --key "$run/key.pem" 2>"$run/server.log" &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT

for _ in $(seq 100); do
    if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        break
    fi
    if ! kill -0 "$server" 2>/dev/null; then
        cat "$run/server.log" >&2
        exit 1
    fi
    sleep 0.1
done

"$@"
