#!/bin/sh
# Settings that point the control plane's fixed host at this machine: a hosts file that names
# 127.0.0.1 (or $STUB_ADDRESS, another loopback address) for service.example and a keystore whose certificate the JVM trusts for that name.
set -e
target=$1
mkdir -p "$target"
echo "${STUB_ADDRESS:-127.0.0.1} service.example" > "$target/hosts"
[ -f "$target/stub.jks" ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=service.example -ext SAN=dns:service.example -keystore "$target/stub.jks" \
  -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
