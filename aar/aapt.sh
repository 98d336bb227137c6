#!/usr/bin/env bash
# Unzips each copied AAR into target/aar/<name>/ and runs aapt over the app's resources and theirs.
# Usage: aapt.sh <target dir> <project root>
set -euo pipefail
out=$1
root=$2
args=()
packages=com.garneria.lib.linkshare
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
        args+=(-S "$dir/res")
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
rm -rf "$out/r"
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${args[@]}" \
    -A "$root/src/main/assets" \
    --custom-package com.garneria.lib.core \
    --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/r" -F "$out/app.ap_"
