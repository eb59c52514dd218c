#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes), runs Debian's aapt over the app's and the
# libraries' resources (R.java per package, and the resource apk that Robolectric reads), and builds the
# empty stand-in native libraries that CustomWrap loads.
set -euo pipefail
base=$(cd "$1" && pwd)
target=$(mkdir -p "${2:-$base/target}" && cd "${2:-$base/target}" && pwd)
aars=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$gen" "$aars"/unpacked
mkdir -p "$gen" "$aars"/unpacked "$target/classes" "$target/test-classes/com/android/tools" "$target/native"

res_dirs=()
packages=()
for aar in "$aars"/*.aar; do
  dir=$aars/unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads <item type="id" name="x"/> but not the short form <id name="x"/>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  "${assets[@]}" -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=eu.weldador.labcamera
PROPS

for lib in freetype xml2 fontconfig pixman-1 png16 iconv intl ffi glib-2.0 gmodule-2.0 gobject-2.0 \
    gthread-2.0 cairo pango-1.0 pangoft2-1.0 pangocairo-1.0 sigc++ curl avutil avcodec avfilter avformat \
    swresample swscale wtk wtk_texts; do
  gcc -shared -fPIC -o "$target/native/lib$lib.so" "$base/stubs/native/empty_library.c"
done
