#!/bin/bash
# Unpacks the AARs' classes into target/classes and links the app's and the libraries' resources
# with Debian's aapt, writing R.java for every package and target/res.ap_ for Robolectric.
set -e
T="$1"
B="$(cd "$(dirname "$0")" && pwd)"
X="$T/aar-x"
GEN="$T/generated-sources/r"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$X" "$GEN" "$T/classes"
RES_ARGS=()
PKGS=com.obnovia.sdk
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d="$X/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" -S "$B/stubs/res" "${RES_ARGS[@]}" -A "$B/src/main/assets" \
  -I "$FW" -J "$GEN" -F "$T/res.ap_" --extra-packages "$PKGS"
