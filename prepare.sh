#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the androidx aars (their classes into target/classes),
# links their resources with src/main/res into R and target/resources.ap_ with Debian's aapt, and
# makes the server stand-in's self-signed certificate for apps.example with keytool.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() packages=()
for aar in $t/aar/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $t/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
if [ ! -f $t/stub-trust.jks ]; then
  rm -f $t/stub.jks
  keytool -genkeypair -alias apps.example -keyalg RSA -dname CN=apps.example -ext SAN=dns:apps.example \
    -validity 3650 -keystore $t/stub.jks -storepass changeit -keypass changeit
  keytool -exportcert -alias apps.example -keystore $t/stub.jks -storepass changeit -file $t/stub.crt
  keytool -importcert -noprompt -alias apps.example -file $t/stub.crt -keystore $t/stub-trust.jks -storepass changeit
fi
