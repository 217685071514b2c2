#!/usr/bin/env bash
# Prepares the Android parts of a Maven build (called by exec-maven-plugin in generate-sources).
#
#   android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE [EXTRA_PACKAGES]
#
# EXTRA_PACKAGES: colon-separated packages of the app's own code that get an R class too.
#
# Input : BUILD_DIR/android/aar-main/*.aar  (AARs of the compile scope, put there by
#                                           maven-dependency-plugin:copy-dependencies)
#         BUILD_DIR/android/aar-test/*.aar  (AARs of every scope, ditto)
# Output: BUILD_DIR/classes/                classes.jar (+ libs/*.jar) of every main AAR, unpacked
#         BUILD_DIR/test-classes/           classes.jar of every test-only AAR (androidx.test:monitor ...)
#         BUILD_DIR/generated-sources/r/    R.java for APP_PACKAGE and for each library package
#         BUILD_DIR/android/resources.ap_   resource apk (resources.arsc + compiled xml + manifest)
#         BUILD_DIR/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
BUILD=$2
APP_PACKAGE=$3
OWN_EXTRA=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: needs Debian's aapt and framework-res.apk:" >&2
  echo "  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
command -v unzip >/dev/null 2>&1 || { echo "android-resources.sh: needs unzip (apt-get install -y unzip)" >&2; exit 1; }

rm -rf "$OUT/aar" "$GEN" "$OUT/resources.ap_"
mkdir -p "$OUT/aar" "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

# Unzip a jar's classes into a class folder. unzip exits 11 when nothing is left after the
# META-INF exclusion (support-v4's classes.jar is such an empty umbrella): that is fine.
unpack_classes() {
  local rc=0
  unzip -q -o "$1" -x 'META-INF/*' -d "$2" || rc=$?
  [ "$rc" -eq 0 ] || [ "$rc" -eq 11 ] || { echo "unzip $1 failed ($rc)" >&2; exit "$rc"; }
}

# Read the package attribute of an AndroidManifest.xml (it may sit on its own line).
manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

res_args=()
asset_args=()
packages=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

shopt -s nullglob
main_aars=("$OUT"/aar-main/*.aar)
for aar in "${main_aars[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # Classes go straight into target/classes: they are then on the compile and test class path.
  if [ -f "$dir/classes.jar" ]; then
    unpack_classes "$dir/classes.jar" "$BUILD/classes"
  fi
  for jar in "$dir"/libs/*.jar; do
    unpack_classes "$jar" "$BUILD/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    asset_args+=(-A "$dir/assets")
  fi
  # A library whose R.txt is not empty has code that reads its own R class: generate it.
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(manifest_package "$dir/AndroidManifest.xml")")
  fi
done

# AARs needed only by the tests (Robolectric's androidx.test:monitor, espresso-idling-resource).
for aar in "$OUT"/aar-test/*.aar; do
  name=$(basename "$aar")
  [ -f "$OUT/aar-main/$name" ] && continue
  dir=$OUT/aar/test/${name%.aar}
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unpack_classes "$dir/classes.jar" "$BUILD/test-classes"
  fi
  for jar in "$dir"/libs/*.jar; do
    unpack_classes "$jar" "$BUILD/test-classes"
  done
done

extra=$( (printf '%s\n' "${packages[@]}" ${OWN_EXTRA//:/ } | grep -v -x -F -e "$APP_PACKAGE" -e '' || true) | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args+=(--extra-packages "$extra")

# One aapt run: merges the app's and the libraries' resources (the app's win: first -S wins),
# writes R.java for the app package and every library package, and the resource apk.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  "${extra_args[@]}" \
  -F "$OUT/resources.ap_"

# Robolectric (binary resources mode) finds the manifest and resources through this file.
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

echo "android-resources.sh: ${#main_aars[@]} main AARs; R for $APP_PACKAGE${extra:+:$extra}"
