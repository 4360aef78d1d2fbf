#!/usr/bin/env bash
# Source step of the Maven build, run by exec-maven-plugin in generate-sources:
# copies src/main/java and stubs/ (less stubs/server, the API server stand-in, which runs on its own)
# into $SRC_DIR, less the first-commit files that the pom still lists as left out ($LEFT_OUT, one
# path under src/main/java a line). Kotlin and javac both compile $SRC_DIR.
set -euo pipefail
for v in BASE_DIR SRC_DIR; do
  [ -n "${!v:-}" ] || { echo "sources.sh: $v is not set" >&2; exit 2; }
done
rm -rf "$SRC_DIR" && mkdir -p "$SRC_DIR"
cp -a "$BASE_DIR/src/main/java/." "$SRC_DIR/"
if [ -d "$BASE_DIR/stubs" ]; then
  (cd "$BASE_DIR/stubs" && find . -path ./server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print0 |
    xargs -0 -r cp -a --parents -t "$SRC_DIR")
fi
n=0
while read -r f; do
  [ -n "$f" ] || continue
  [ -e "$BASE_DIR/src/main/java/$f" ] || { echo "sources.sh: left-out file $f does not exist" >&2; exit 1; }
  rm -f "$SRC_DIR/$f"; n=$((n + 1))
done <<< "${LEFT_OUT:-}"
echo "sources.sh: $(find "$SRC_DIR" -type f | wc -l) source files, $n left out"
