#!/bin/sh
# Backend stand-in for tests and the start command (the app's servers can't be had): remakes keystore.jks (the server's
# self-signed key, alias "server") and truststore.jks (its certificate) for every name in ./hosts plus 127.0.0.1
# (valid from 2020, so a machine clock that lags behind still accepts it, for about 20 years from now).
set -e
cd "$(dirname "$0")"
rm -f keystore.jks truststore.jks server.cer
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' hosts)ip:127.0.0.1
keytool -genkeypair -keystore keystore.jks -storetype JKS -storepass changeit -keypass changeit -alias server \
  -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 10000 -dname "CN=Backend stand-in" -ext "SAN=$san"
keytool -exportcert -keystore keystore.jks -storepass changeit -alias server -file server.cer
keytool -importcert -noprompt -keystore truststore.jks -storetype JKS -storepass changeit -alias server -file server.cer
rm server.cer
