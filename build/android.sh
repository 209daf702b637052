#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root: unpacks the androidx AARs that Maven listed,
# links all resources with Debian's aapt into the package Robolectric reads, and builds the
# AdPlugins stand-in (stubs/jni) with gcc.
set -euo pipefail
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools" "$out/native"

res=() packages=()
unpack() { # $1: list of AAR paths, $2: where their classes go
    local aar dir jar
    for aar in $(tr ':' ' ' < "$1"); do
        dir="$out/aar/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 knows only the long form of an id declaration.
            find "$dir/res" -name "*.xml" -exec sed -i 's/<id name=/<item type="id" name=/' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
}
unpack "$out/aars-main.txt" "$out/classes"
unpack "$out/aars-test.txt" "$out/test-classes"

# One run gives the resource table and the libraries' R classes with matching ids. The app's own R
# is the committed one (its ids are pinned in res/values/public.xml).
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"
rm "$out/generated-sources/r/fun/raldatec/game/R.java"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=fun.raldatec.game
PROPS

gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    stubs/jni/AdPlugins.c -o "$out/native/libAdPlugins.so"
