#!/usr/bin/env bash
# AAR helper for the Maven build (Maven itself can neither unpack nor use .aar files).
#   aar.sh explode <dir with *.aar> <dest root>
#       unzips every X.aar into <dest root>/X/ and rewrites aapt2-only values syntax for aapt1
#   aar.sh aapt <app basedir> <app build dir> <framework-res.apk> <exploded aars root>
#       R.java for the app package + every AAR package that has resources, and <build dir>/resources.ap_
set -euo pipefail

explode() {
  local src="$1" dest="$2" f d
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    d="$dest/$(basename "$f" .aar)"
    if [ -d "$d" ] && [ "$d" -nt "$f" ]; then continue; fi
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
    # aapt2-only syntax -> aapt1:  <id name="x"/>  ==>  <item type="id" name="x"/>
    for x in "$d"/res/values*/*.xml; do
      [ -e "$x" ] || continue
      if grep -q '<id ' "$x"; then
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' "$x"
      fi
    done
    touch "$d"
  done
}

run_aapt() {
  local base="$1" out="$2" framework="$3" aars="$4" d pkg
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "missing $framework: apt-get install -y android-framework-res" >&2; exit 1; }
  local res_args=(-S "$base/src/main/res")      # app res first = highest priority
  local pkgs=()
  for d in "$aars"/*/; do
    d="${d%/}"
    [ -f "$d/AndroidManifest.xml" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    # library code reads <pkg>.R at runtime: needed for every AAR with a non-empty R.txt
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  done
  # the navigation SDK's own resource class (com.baidu.navisdk.embed.R) comes from the app's res too
  pkgs+=("com.baidu.navisdk.embed")
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  local asset_args=()
  [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
  rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
  aapt package -f -m \
    --auto-add-overlay \
    --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    "${asset_args[@]}" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
}

cmd="$1"; shift
case "$cmd" in
  explode) explode "$@" ;;
  aapt) run_aapt "$@" ;;
  *) echo "usage: $0 explode|aapt ..." >&2; exit 2 ;;
esac
