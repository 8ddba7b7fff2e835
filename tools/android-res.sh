#!/usr/bin/env bash
# Makes R (and R2) with Debian's aapt from the app's res/ and each AAR's res/, puts the AAR classes on the class
# path (target/classes) and writes Robolectric's test_config.properties. Installs aapt on a machine that lacks it.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
unpack() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/android" "$target/generated-sources/r"
resdirs=(); assets=(); pkgs=()
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    d="$target/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unpack "$aar" "$d"
    if [ -f "$d/classes.jar" ]; then (cd "$target/classes" && unpack "$d/classes.jar" .); fi
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$target/classes" && unpack "$j" .); done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        resdirs+=(-S "$d/res")
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
        [ -n "$p" ] && pkgs+=("$p")
    fi
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets" "${assets[@]}")
extra=$(printf '%s:' "${pkgs[@]}" com.briravio.common com.briravio.wmlib)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -I "$fw" --extra-packages "${extra%:}" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
for p in com/briravio/common com/briravio/wmlib; do
    sed -e 's/public final class R {/public final class R2 {/' "$target/generated-sources/r/$p/R.java" \
        > "$target/generated-sources/r/$p/R2.java"
done
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
PROPS
