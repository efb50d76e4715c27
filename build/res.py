#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml and README).

Maven puts no AAR on a class path and no Android SDK is here, so this step:
 1. unpacks every AAR that copy-dependencies left in <build>/aars: its classes into <build>/classes,
    its res (with two rewrites Debian's aapt v1 needs) into <build>/aar/<name>;
 2. writes <build>/gen-res/values/public.xml pinning every name of the two committed R.java files that
    has a resource to its committed id, and declares every id those files and the res XML name;
 3. packages src/main/res with all AAR res by aapt into <build>/resources.ap_;
 4. writes one R class per AAR package into <build>/generated-r, valued from aapt's R.txt;
 5. writes Robolectric's test_config.properties;
 6. copies the sources (src/main/java, stubs/src/main/java) into <build>/src, less the staging list;
 7. makes the backend stand-in's TLS key and trust store with keytool.
Usage: res.py <basedir> <builddir> <stagingfile>
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

base, out, staging = sys.argv[1:4]
lenient = sys.argv[4:] == ['true']  # -Daapt.lenient=true: go on past aapt errors (checking code only)
res = os.path.join(base, 'src/main/res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
classes = os.path.join(out, 'classes')
os.makedirs(classes, exist_ok=True)

# 1. AARs
aar_dirs = []
for aar in sorted(glob.glob(os.path.join(out, 'aars', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(out, 'aar', name)
    aar_dirs.append(d)
    stamp = os.path.join(d, '.done')
    if os.path.exists(stamp) and os.path.exists(os.path.join(classes, '.aars-' + name)):
        continue
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class') and not n.startswith('META-INF/'):
                        z.extract(n, classes)
    for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<id name=', '<item type="id" name=', s)
        t = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', t)
        t = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
    open(stamp, 'w').close()
    open(os.path.join(classes, '.aars-' + name), 'w').close()


# 2. public.xml from the committed R.java files
def rjava(path):
    table, cls = [], None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            cls = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
        if m and cls:
            table.append((cls, m.group(1), int(m.group(2), 0)))
    return table


have = {}  # (type, R name) -> resource name
for f in glob.glob(os.path.join(res, '*', '*')):
    folder, fname = os.path.basename(os.path.dirname(f)), os.path.basename(f)
    kind = folder.split('-')[0]
    if kind == 'values':
        for tag, n in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', open(f, encoding='utf-8').read()):
            if tag == 'item':
                continue
            tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
            have[(tag, n.replace('.', '_'))] = n
        for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
            have[(t, n)] = n
    else:
        n = fname.split('.')[0]
        have[(kind, n)] = n

ids = set()
for f in glob.glob(os.path.join(res, '*', '*.xml')) + [g for d in aar_dirs for g in glob.glob(os.path.join(d, 'res', '*', '*.xml'))]:
    ids.update(re.findall(r'"@\+?id/([\w.]+)"', open(f, encoding='utf-8', errors='ignore').read()))
publics = {}
for path in ('src/main/java/com/prilatia/mgchake/R.java', 'src/main/java/com/calbevik/common/R.java'):
    for t, n, v in rjava(os.path.join(base, path)):
        if t == 'id':
            ids.add(n)
            publics[(t, n)] = (n, v)
        elif (t, n) in have:
            publics[(t, n)] = (have[(t, n)], v)
gen = os.path.join(out, 'gen-res', 'values')
os.makedirs(gen, exist_ok=True)
with open(os.path.join(gen, 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(ids):
        f.write('  <item type="id" name="%s"/>\n' % n)
    for (t, _), (n, v) in sorted(publics.items()):
        f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, v))
    f.write('</resources>\n')

# 3. aapt
symbols = os.path.join(out, 'aapt')
os.makedirs(symbols, exist_ok=True)
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', os.path.join(out, 'resources.ap_'),
       '-J', symbols, '--output-text-symbols', symbols, '-S', os.path.join(out, 'gen-res')]
if os.path.isdir(res):
    cmd += ['-S', res]
for d in aar_dirs:
    if os.path.isdir(os.path.join(d, 'res')):
        cmd += ['-S', os.path.join(d, 'res')]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.stderr.write(r.stdout + r.stderr)
    if not lenient:
        sys.exit('aapt failed')

# 4. R classes of the AAR packages
values = {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8') if os.path.exists(os.path.join(symbols, 'R.txt')) else []:
    p = line.split(' ', 3)
    values[(p[1], p[2])] = (p[0], p[3].strip())
pkgs = {}
for d in aar_dirs:
    rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    syms = pkgs.setdefault(pkg, {})
    for line in open(rtxt, encoding='utf-8'):
        p = line.split(' ', 3)
        if len(p) == 4 and (p[1], p[2]) in values:
            syms.setdefault(p[1], {})[p[2]] = values[(p[1], p[2])]
gr = os.path.join(out, 'generated-r')
shutil.rmtree(gr, ignore_errors=True)
for pkg, syms in pkgs.items():
    if pkg in ('com.prilatia.mgchake', 'com.calbevik.common') or not syms:
        continue
    d = os.path.join(gr, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\npublic final class R {\n' % pkg)
        for t in sorted(syms):
            f.write('  public static final class %s {\n' % t)
            for n, (jt, v) in sorted(syms[t].items()):
                f.write('    public static %s %s = %s;\n' % (jt, n, v))
            f.write('  }\n')
        f.write('}\n')

# 5. Robolectric's resource configuration
tc = os.path.join(out, 'test-classes', 'com', 'android', 'tools')
os.makedirs(tc, exist_ok=True)
assets = os.path.join(out, 'assets')
os.makedirs(assets, exist_ok=True)
with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.prilatia.mgchake\n' % (os.path.join(out, 'resources.ap_'), manifest, assets))

# 6. sources less the staging list
skip = [l.strip() for l in open(staging, encoding='utf-8') if l.strip() and not l.startswith('#')] if os.path.exists(staging) else []
src = os.path.join(out, 'src')
shutil.rmtree(src, ignore_errors=True)
for root in ('src/main/java', 'stubs/src/main/java'):
    top = os.path.join(base, root)
    for dirpath, _, files in os.walk(top):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), top)
            if any(fnmatch.fnmatch(os.path.join(root, rel), p) for p in skip):
                continue
            os.makedirs(os.path.join(src, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, fn), os.path.join(src, rel))

# 7. TLS key of the backend stand-in, for every host of stubs/hosts
keys = os.path.join(out, 'backend')
hosts = os.path.join(base, 'stubs', 'hosts')
if os.path.exists(hosts) and not os.path.exists(os.path.join(keys, 'trust.p12')):
    os.makedirs(keys, exist_ok=True)
    names = sorted({n for l in open(hosts) if not l.startswith('#') for n in l.split()[1:]})
    san = ','.join(['dns:' + n for n in names] + ['ip:127.0.0.1'])
    ks, cer = os.path.join(keys, 'server.p12'), os.path.join(keys, 'server.cer')
    kt = ['keytool', '-noprompt', '-storepass', 'changeit']
    subprocess.run(kt + ['-genkeypair', '-alias', 'backend', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
                         '-dname', 'CN=localhost', '-ext', 'SAN=' + san, '-storetype', 'PKCS12', '-keystore', ks], check=True)
    subprocess.run(kt + ['-exportcert', '-alias', 'backend', '-keystore', ks, '-file', cer], check=True)
    subprocess.run(kt + ['-importcert', '-alias', 'backend', '-file', cer, '-storetype', 'PKCS12',
                         '-keystore', os.path.join(keys, 'trust.p12')], check=True)
