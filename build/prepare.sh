#!/usr/bin/env bash
# Build steps that Maven has no plug-in for: unpacks the AARs' classes, makes R with aapt,
# writes Robolectric's test_config.properties and builds the native stand-ins of stubs/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes into target/classes (test-only AARs into target/test-classes), res kept for aapt.
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x"
for aar in "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/classes
  [ -f "$T/aar/main/$name.aar" ] || dest=$T/test-classes
  x=$T/aar/x/$name
  if [ ! -f "$x/.done" ] || [ ! -f "$dest/.aar-$name" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    if [ -f "$x/classes.jar" ]; then
      (cd "$dest" && unzip -q -o "$x/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
    fi
    touch "$x/.done" "$dest/.aar-$name"
  fi
done

# 2. R.java and the resource package, only when their inputs changed.
GEN=$T/generated-sources/r
STAMP=$T/.aapt-stamp
inputs="src/main/res src/main/AndroidManifest.xml src/main/assets"
if [ ! -f "$STAMP" ] || [ -n "$(find $inputs -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  res_args=(-S src/main/res)
  [ -d src/main/assets ] && res_args+=(-A src/main/assets)
  pkgs=com.vxisdk.blueparrottsdk
  for x in "$T"/aar/x/*/; do
    [ -f "$T/aar/main/$(basename "$x").aar" ] || continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res_args+=(-S "$x/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    fi
  done
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -J "$GEN" -F "$T/resources.ap_" "${res_args[@]}" --extra-packages "$pkgs"
  touch "$STAMP"
fi

# 3. Where Robolectric finds the manifest and the resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.jaltatix
PROPS

# 4. Native stand-ins.
mkdir -p "$T/native"
if [ -f stubs/native/Makefile ]; then
  make -s -C stubs/native OUT="$T/native"
fi

# 5. AIDL interfaces (src/main/aidl) into Java with Debian's aidl, only when an .aidl is newer.
AIDL_GEN=$T/generated-sources/aidl
mkdir -p "$AIDL_GEN"
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' | while read -r f; do
    out=$AIDL_GEN/${f#src/main/aidl/}
    if [ "$f" -nt "${out%.aidl}.java" ]; then
      aidl -Isrc/main/aidl -o"$AIDL_GEN" "$f"
    fi
  done
fi
