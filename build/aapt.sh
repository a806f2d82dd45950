#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied into target/libs and packages the app's
# resources with Debian's aapt; writes the file through which Robolectric finds them.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/libs
gen=$target/generated-sources/aapt

rm -rf "$libs/pulltorefresh" "$libs/rangebar" "$libs/monitor" "$gen"
unzip -q -o "$libs/pulltorefresh.apklib" -d "$libs/pulltorefresh"
unzip -q -o "$libs/rangebar.aar" -d "$libs/rangebar"
unzip -q -o "$libs/monitor.aar" -d "$libs/monitor"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
# RangeBar's classes are compiled against and packaged with the app.
unzip -q -o "$libs/rangebar/classes.jar" 'com/*' -d "$target/classes"

aapt package -f -m --auto-add-overlay \
  --extra-packages com.handmark.pulltorefresh.library:com.edmodo.rangebar \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$libs/pulltorefresh/res" -S "$libs/rangebar/res" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_"
# The app's own R is src/main/java/.../huannan/R.java (res/values/public.xml pins its ids).
rm -rf "$gen/com/ralviria"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ralviria.carmanage.hxv2.huannan
PROPS
