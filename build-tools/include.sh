#!/usr/bin/env bash
# Takes the named source files (paths under src/main/java) out of pom.xml's exclude list.
for f in "$@"; do
  f=${f#src/main/java/}
  sed -i "\#<exclude>${f}</exclude>#d" "$(dirname "$0")/../pom.xml"
done
