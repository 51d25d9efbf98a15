#!/usr/bin/env python3
"""Brings files into the build: python3 build/excludes.py PATH... (paths under src/main/java, files or folders).
Rewrites pom.xml's javac <excludes> (between the markers) so that it keeps out every Java file of
src/main/java that is not in the build, as few folder patterns as possible. With --init, everything
not named is kept out. A folder that stubs/java also has is never kept out whole (javac's excludes
reach every source root)."""
import os, re, sys
SRC = 'src/main/java'; POM = 'pom.xml'
pom = open(POM).read()
m = re.search(r'(<!-- excludes -->\n)(.*?)([ \t]*<!-- /excludes -->)', pom, re.S)
args = [a for a in sys.argv[1:] if a != '--init']
files = sorted(os.path.relpath(os.path.join(r, f), SRC) for r, _, fs in os.walk(SRC) for f in fs if f.endswith('.java'))
def covered(f, pats):
    return any(f == p or (p.endswith('/**') and f.startswith(p[:-2])) for p in pats)
pats = [] if '--init' in sys.argv else re.findall(r'<exclude>(.*?)</exclude>', m.group(2))
out = set(files) if '--init' in sys.argv else {f for f in files if covered(f, pats)}
out -= {f for f in files if any(f == a or f.startswith(a.rstrip('/') + '/') for a in args)}
def compress(d):
    sub = [f for f in files if f.startswith(d)]
    if sub and all(f in out for f in sub) and not os.path.isdir(os.path.join('stubs/java', d)): return [d + '**'] if d else ['**']
    res = [f for f in sub if f in out and '/' not in f[len(d):]]
    for c in sorted({f[len(d):].split('/')[0] for f in sub if '/' in f[len(d):]}):
        res += compress(d + c + '/')
    return res
lines = ''.join('            <exclude>%s</exclude>\n' % p for p in compress(''))
open(POM, 'w').write(pom[:m.start(2)] + lines + pom[m.end(2):])
print(len(out), 'Java files kept out;', len(files) - len(out), 'in the build')
