#!/usr/bin/env bash
# Unzips each AAR of build/aars.txt into target/aars/<last part of group>-<artifact> before Maven starts,
# so that the system-scope paths of pom.xml exist.
set -euo pipefail
mkdir -p target/aars
while read -r g a v k; do
  [ "$k" = aar ] || continue
  f=~/.m2/repository/${g//.//}/$a/$v/$a-$v.aar; d=target/aars/${g##*.}-$a
  [ -f "$f" ] || mvn -q dependency:get -Dartifact=$g:$a:$v:aar -Dtransitive=false
  [ -f "$d/.v-$v" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d/.v-$v"
  [ -f "$d/classes.jar" ] || (cd "$d" && mkdir -p e && jar cf classes.jar -C e .)
done < build/aars.txt
