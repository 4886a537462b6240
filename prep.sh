#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aar, puts their classes on the
# class path (target/classes) and links the app's resources with theirs, and their assets,
# through Debian's aapt, which writes the R classes of both packages and target/resources.ap_
# for Robolectric.
set -e
cd "$(dirname "$0")"
aar=target/aar
res="-S src/main/res"
assets=""
packages="com.galmenix.android.sdk"
for f in $aar/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "$aar/$n"; mkdir -p "$aar/$n"; unzip -q "$f" -d "$aar/$n"
  mkdir -p target/classes
  for j in "$aar/$n"/classes.jar "$aar/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d target/classes -x 'META-INF/*'; fi
  done
  if [ -n "$(ls -A "$aar/$n/assets" 2>/dev/null)" ]; then assets="$assets -A $aar/$n/assets"; fi
  if [ -n "$(ls -A "$aar/$n/res" 2>/dev/null)" ]; then
    res="$res -S $aar/$n/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/$n/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.jalnotro.aoyuanky
EOT
