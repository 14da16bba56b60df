#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR's classes.jar and libs/*.jar: runtime AARs into target/classes, test-only
   AARs into target/test-classes, so kotlinc, javac and Surefire see them.
2. Links the app's res with every AAR's res through Debian's aapt 10 (aapt 1) against
   framework-res.apk: target/resources.ap_ for Robolectric and the library R classes in
   target/generated-sources/r. The app keeps its committed R.java; the build stops if aapt's
   ids for it differ.
3. Writes Robolectric's com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, time, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
COMMITTED_R = os.path.join(ROOT, "src/main/java/com/example/my2000/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APK = os.path.join(T, "resources.ap_")
R_OUT = os.path.join(T, "generated-sources/r")


def aars(kind):
    return sorted(glob.glob(os.path.join(T, "aar", kind, "*.aar")))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            tmp = os.path.join(T, "aar", "tmp.jar")
            with open(tmp, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as j:
                for e in j.namelist():
                    if e.endswith("/") or e.endswith("module-info.class") or e.startswith("META-INF/versions/"):
                        continue
                    out = os.path.join(dest, e)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(j.read(e))
            os.remove(tmp)


def rewrite_values(text):
    """Makes aapt2-era values files readable by aapt 1."""
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)

    def dedupe(m):
        seen, parts = set(), []
        for piece in re.split(r"(?=<attr\b)", m.group(0)):
            n = re.match(r'<attr\s+name="([^"]*)"', piece)
            if n and n.group(1) in seen:
                # drop the repeated attr (self-closed or with a body)
                piece = re.sub(r'^<attr\b[^>]*/>|^<attr\b.*?</attr>', "", piece, count=1, flags=re.S)
            elif n:
                seen.add(n.group(1))
            parts.append(piece)
        return "".join(parts)

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def extract_res(aar, dest):
    """Returns the AAR's package name; writes its res dir (rewritten) to dest if it has one."""
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        for n in names:
            data = z.read(n)
            if n.split("/")[1].startswith("values") and n.endswith(".xml"):
                data = rewrite_values(data.decode()).encode()
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(data)
    return pkg, bool(names)


def newest(paths):
    times = [0]
    for p in paths:
        if os.path.isfile(p):
            times.append(os.path.getmtime(p))
        for d, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(d, f)) for f in files]
    return max(times)


def read_r(path):
    ids, cls = {}, None
    for line in open(path):
        c = re.match(r"\s*public static final class (\w+)", line)
        if c:
            cls = c.group(1)
        v = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
        if v and cls:
            ids[(cls, v.group(1))] = int(v.group(2), 16)
    return ids


def main():
    os.makedirs(T, exist_ok=True)
    main_aars, test_aars = aars("main"), aars("test")
    stamp = os.path.join(T, "aar", "classes.stamp")
    if not os.path.exists(stamp) or newest([os.path.join(T, "aar", "main"), os.path.join(T, "aar", "test")]) > os.path.getmtime(stamp):
        main_names = {os.path.basename(a) for a in main_aars}
        for a in main_aars:
            unpack_classes(a, os.path.join(T, "classes"))
        for a in test_aars:
            if os.path.basename(a) not in main_names:
                unpack_classes(a, os.path.join(T, "test-classes"))
        open(stamp, "w").close()

    inputs = [APP_RES, MANIFEST, os.path.join(T, "aar", "main"), COMMITTED_R, os.path.abspath(__file__)]
    if not (os.path.exists(APK) and newest(inputs) < os.path.getmtime(APK)):
        started = time.time()
        link()
        # An input edited while aapt ran is newer than this, so the next build links again.
        os.utime(APK, (started, started))

    cfg = os.path.join(T, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.my2000\n"
                % (MANIFEST, APK))


def link():
    lib_root = os.path.join(T, "aar-res")
    shutil.rmtree(lib_root, ignore_errors=True)
    pkgs, res_dirs = [], []
    for a in aars("main"):
        dest = os.path.join(lib_root, os.path.basename(a)[:-4])
        pkg, has_res = extract_res(a, dest)
        pkgs.append(pkg)
        if has_res:
            res_dirs.append(os.path.join(dest, "res"))
    # aapt 1 rejects an @id that no res dir has defined yet: define every @+id up front.
    ids = set()
    for d in [APP_RES] + res_dirs:
        for f in glob.glob(os.path.join(d, "*", "*.xml")):
            ids.update(re.findall(r"@\+id/([\w.]+)", open(f, encoding="utf-8", errors="replace").read()))
    idres = os.path.join(lib_root, "_ids", "res", "values")
    os.makedirs(idres)
    with open(os.path.join(idres, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "21", "--target-sdk-version", "29", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", R_OUT, "-F", APK, "-S", APP_RES]
    for d in res_dirs + [os.path.dirname(idres)]:
        cmd += ["-S", d]
    extra = sorted(set(pkgs) - {"com.example.my2000"})
    cmd += ["--extra-packages", ":".join(extra)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        if os.path.exists(APK):
            os.remove(APK)
        sys.exit("aapt failed")
    app_r = os.path.join(R_OUT, "com/example/my2000/R.java")
    made = read_r(app_r)
    os.remove(app_r)
    wrong = ["%s.%s" % k for k, v in read_r(COMMITTED_R).items() if made.get(k) != v]
    if wrong:
        os.remove(APK)
        sys.exit("aapt gave other ids than R.java for: " + ", ".join(wrong))


if __name__ == "__main__":
    main()
