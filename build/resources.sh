#!/usr/bin/env bash
# Build step run by the pom (generate-sources): compiles src/main/res with the resources of the
# unpacked AARs (target/aars) through Debian's aapt into R for com.xcomplus.vpn and each library
# package, and into the resource file that Robolectric reads (test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
command -v unzip >/dev/null || (apt-get update -qq && apt-get install -y -qq unzip) >/dev/null
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "installing aapt and android-framework-res"
  (apt-get update -qq && apt-get install -y -qq aapt android-framework-res) >/dev/null
fi

# Each AAR, unpacked once: its classes (and libs/) into target/classes, its res/ below.
mkdir -p "$target/aars" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  name=${name%-*}
  [ -d "$target/aars/$name" ] && continue
  unzip -q -o "$f" -d "$target/aars/$name.tmp"
  for jar in "$target/aars/$name.tmp"/classes.jar "$target/aars/$name.tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  mv "$target/aars/$name.tmp" "$target/aars/$name"
done

# Test-only AARs (androidx.test monitor, which Robolectric reads): classes into target/test-classes.
mkdir -p "$target/test-classes"
for f in "$target"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -q -o -p "$f" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-classes"
done

# The library res/ folders, rewritten once into what aapt v0.2 reads.
libres=$target/lib-res
packages=()
res_args=()
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  if [ ! -d "$libres/$name" ]; then
    mkdir -p "$libres/$name.tmp"
    cp -r "$aar/res/." "$libres/$name.tmp/"
    find "$libres/$name.tmp" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    find "$libres/$name.tmp" -path '*/color*/*.xml' -exec sed -i -e 's# android:lStar="[^"]*"##g' {} +
    find "$libres/$name.tmp" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    mv "$libres/$name.tmp" "$libres/$name"
  fi
  res_args+=(-S "$libres/$name")
done

# R classes of outside packages whose ids the code reads (merged ids, as in an app build)
packages+=(com.razorpay im.crisp.client)
extra=$(IFS=:; echo "${packages[*]}")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
rdir=$target/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -J "$rdir" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" -I "$framework" \
  -F "$target/resources.apk" 2>&1 | grep -v '^warning' || true
[ -f "$rdir/com/xcomplus/vpn/R.java" ] || { echo "aapt failed"; exit 1; }

conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.xcomplus.vpn
CONF
