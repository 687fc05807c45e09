#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs onto the class path, makes R and
# the resource table with Debian's aapt, writes Robolectric's test config and builds the JNI
# stand-ins from stubs/native. Run by the pom in generate-sources: android-build.sh <basedir> <java.home>
set -euo pipefail
base=$1
jhome=$2
t=$base/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/native"

# 1. each AAR into its own folder, its classes.jar into target/classes
res_args=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        # aapt reads only <item type="id">; the Android 10 framework has no lStar
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr name="android:lStar"\s*/>##g' \
                -e 's#android:lStar="[^"]*"##g'
            find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#android:lStar="[^"]*"##g'
        fi
    fi
    if [ -f "$d/classes.jar" ]; then
        (cd "$t/classes" && unzip -qqo "$d/classes.jar" -x 'META-INF/*' 2>&1 | { grep -v 'caution: excluded' || true; })
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
    fi
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done

# 2. R for the app, each library and the seekware SDK; the resource table for Robolectric
extra=$(IFS=:; echo "${pkgs[*]}:com.elbenex.seekware")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
grep -rl 'ColorStateListItem_lStar' "$t/generated-sources/r" | while read -r f; do
    grep -q 'ColorStateListItem_android_lStar' "$f" || sed -i -E \
        's#^(\s*public static final int ColorStateListItem_lStar\s*=\s*[^;]*;)#\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;#' "$f"
done

# 3. Robolectric loads the app's manifest, resources and assets through this
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.mitezo.uti721
EOF

# 4. JNI stand-ins: stubs/native/<name>.c becomes lib<name>.so
for c in "$base"/stubs/native/*.c; do
    [ -e "$c" ] || continue
    n=$(basename "$c" .c)
    gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$t/native/lib$n.so" "$c" -lm
done
