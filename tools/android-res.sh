#!/bin/sh
# Stand-in for the Android Gradle plugin's resource steps, run by Maven in generate-sources.
#  1. unpack each AAR copied into AAR_DIR/{main,test}/NAME.aar: classes.jar, AndroidManifest.xml, res/
#  2. main AARs: their classes go into CLASSES_DIR (target/classes, so javac, kotlinc and tests see them)
#  3. aapt (Debian's) builds R.java for the app and for every main AAR that has res/ (--extra-packages),
#     plus a resource apk (resources.arsc + compiled xml + assets) that Robolectric loads.
# usage: android-res.sh AAR_DIR CLASSES_DIR R_DIR RES_APK MANIFEST RES_DIR ASSETS_DIR FRAMEWORK_APK [EXTRA_PACKAGES]
set -eu
AAR_DIR=$1 CLASSES_DIR=$2 R_DIR=$3 RES_APK=$4 MANIFEST=$5 RES_DIR=$6 ASSETS_DIR=$7 FRAMEWORK_APK=$8
APP_EXTRA=${9:-}
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$R_DIR" "$(dirname "$RES_APK")"
AAR_DIR=$(cd "$AAR_DIR" && pwd)

for a in "$AAR_DIR"/main/*.aar "$AAR_DIR"/test/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a" classes.jar AndroidManifest.xml res)
  # AAR values are written for aapt2; aapt (v1) rejects the <id name="x"/> shorthand and a
  # format="..." on a reference to an android: attribute inside <declare-styleable>
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
done

set -- -S "$RES_DIR"
extra="$APP_EXTRA"
for d in "$AAR_DIR"/main/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then
    (cd "$CLASSES_DIR" && jar xf "$d/classes.jar" && rm -f META-INF/MANIFEST.MF)
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    set -- "$@" -S "$d/res"
    # the lifecycle R classes that these AARs read are kept in src/main/java with their numbers
    case "$pkg" in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) continue ;; esac
    extra="$extra${extra:+:}$pkg"
  fi
done
[ -d "$ASSETS_DIR" ] && set -- "$@" -A "$ASSETS_DIR"
[ -n "$extra" ] && set -- "$@" --extra-packages "$extra"

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_APK" -J "$R_DIR" -F "$RES_APK" "$@"
