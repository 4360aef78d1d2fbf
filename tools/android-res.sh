#!/usr/bin/env bash
# Android resource step of the Maven build, run by exec-maven-plugin in generate-sources.
#  1. unpacks every AAR that maven-dependency-plugin:build-classpath listed
#     ($AAR_DIR/main.list and $AAR_DIR/test.list, ':'-separated, in Maven's resolution order);
#  2. puts their classes.jar (and libs/*.jar) on the class paths by extracting them into
#     target/classes (main AARs) or target/test-classes (test AARs);
#  3. runs aapt over the app's res/ and every AAR's res/: R.java for the app package and for
#     every library package with symbols (--extra-packages), and the compiled resources (.ap_);
#  4. writes com/android/tools/test_config.properties for Robolectric's BINARY resource mode.
# All paths come from the environment (see pom.xml).
set -euo pipefail

: "${AAPT:=aapt}"
: "${ANDROID_FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
for v in APP_PACKAGE MANIFEST RES_DIR ASSETS_DIR AAR_DIR CLASSES_DIR TEST_CLASSES_DIR GEN_R_DIR GEN_TESTRES_DIR RESOURCE_APK; do
  [ -n "${!v:-}" ] || { echo "android-res.sh: $v is not set" >&2; exit 2; }
done
command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 2; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 2; }
[ -f "$ANDROID_FRAMEWORK_RES" ] || { echo "android-res.sh: $ANDROID_FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 2; }

# unpack_list LIST PREFIX CLASSES_DEST: unpacks each AAR of LIST into its own directory
# (named by position: two AARs can share a file name, e.g. android.arch.{core,lifecycle}:runtime)
# and appends that directory to UNPACKED, in Maven's order
UNPACKED=()
unpack_list() {
  local list=$1 prefix=$2 dest=$3 i=0 aar dir jar aars
  [ -s "$list" ] || return 0
  mkdir -p "$dest"
  IFS=: read -r -a aars < "$list" || true   # the file has no final newline
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$(printf '%s/%s%02d-%s' "$AAR_DIR" "$prefix" "$i" "$(basename "$aar" .aar)")
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # skip a missing or entry-less jar (unzip fails on one); keep META-INF: Kotlin AARs'
      # META-INF/*.kotlin_module files are what kotlinc needs to see their top-level functions
      [ -f "$jar" ] && [ -n "$(unzip -Z1 "$jar" 2>/dev/null | head -n1)" ] || continue
      unzip -qo "$jar" -d "$dest"
    done
    UNPACKED+=("$dir")
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # the last jar's manifest means nothing here
}

rm -rf "$AAR_DIR"/m[0-9]* "$AAR_DIR"/t[0-9]*   # what an earlier build unpacked
unpack_list "$AAR_DIR/main.list" m "$CLASSES_DIR"
MAIN_AARS=("${UNPACKED[@]}")
UNPACKED=()
unpack_list "$AAR_DIR/test.list" t "$TEST_CLASSES_DIR"
TEST_AARS=("${UNPACKED[@]}")

# aapt arguments: the app's res first (it wins), then each AAR's res in Maven's order
res_args=(-S "$RES_DIR")
packages=()
for dir in "${MAIN_AARS[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/\(^\|.*[[:space:]]\)package="\([^"]*\)".*/\2/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] || { echo "android-res.sh: no package in $dir/AndroidManifest.xml" >&2; exit 1; }
    case " ${packages[*]} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done
extra_args=()
[ ${#packages[@]} -eq 0 ] || extra_args=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

asset_args=()
[ -d "$ASSETS_DIR" ] && asset_args=(-A "$ASSETS_DIR")

rm -rf "$GEN_R_DIR" && mkdir -p "$GEN_R_DIR" "$(dirname "$RESOURCE_APK")"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$ANDROID_FRAMEWORK_RES" \
  -J "$GEN_R_DIR" "${extra_args[@]}" \
  -F "$RESOURCE_APK"

# Robolectric (BINARY resource mode) finds the app's resources through this file on the test class path
cfg="$GEN_TESTRES_DIR/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$cfg")"
assets=$ASSETS_DIR
[ -d "$assets" ] || { assets="$AAR_DIR/empty-assets"; mkdir -p "$assets"; }
cat > "$cfg" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$assets
android_resource_apk=$RESOURCE_APK
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs, R for $APP_PACKAGE + ${#packages[@]} library packages"
