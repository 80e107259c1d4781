#!/usr/bin/env bash
# Unpacks each aar, puts its classes where both compilers and the tests see them (the classes
# folder), and runs one aapt over the app's and every aar's res/: R for the app and for every aar's
# package, and the resource apk that Robolectric reads.
# Usage: aapt.sh BUILD_DIR GENERATED_SOURCES_DIR CLASSES_DIR
#        aapt.sh BUILD_DIR --test-classes TEST_CLASSES_DIR  (only the classes of the tests' aars)
set -euo pipefail
build=$1 gen=$2 classes=$3
if [ "$gen" = --test-classes ]; then
  mkdir -p "$classes"
  for file in "$build"/test-aar-files/*.aar; do
    (cd "$classes" && jar xf "$OLDPWD/$file" classes.jar && jar xf classes.jar && rm -rf classes.jar META-INF)
  done
  exit 0
fi
res=() packages=()
mkdir -p "$classes"
for file in "$build"/aar-files/*.aar; do
  aar="$build/aars/$(basename "$file" .aar)"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$OLDPWD/$file")
    [ -f "$aar/classes.jar" ] && (cd "$classes" && jar xf "$OLDPWD/$aar/classes.jar" && rm -rf META-INF)
    # aapt (v1) reads neither the <id> shorthand, a format given to a framework attribute, nor an
    # @id that a layout defines further down.
    [ -d "$aar/res/layout" ] && sed -i 's/"@id\//"@+id\//g' "$aar"/res/layout/*.xml
    [ -d "$aar/res/values" ] && sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$aar"/res/values/values.xml
  fi
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$gen" src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$build/resources.ap_"
