#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

Unpacks each AAR that dependency:copy put in target/aar, rewrites its res/ for Debian's aapt 1 (rewrite_values,
prepare), runs aapt once for the app and every library package (R.java and target/resources.ap_), unpacks the AARs'
classes.jar into target/classes (on the compile and test classpath), and writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aar_dir, out_dir = os.path.join(target, "aar"), os.path.join(target, "aars")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, parts = {}, []
        for part in re.split(r"(<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>)", m.group(0), flags=re.S):
            a = re.match(r"<attr\b[^>]*\bname=\"([^\"]+)\"", part)
            if a:
                name = a.group(1)
                if name == "android:lStar":
                    continue
                if name.startswith("android:"):
                    part = re.sub(r'\s+format="[^"]*"', "", part)
                if name in seen:
                    if "format=" in part or "</attr>" in part:
                        parts[seen[name]] = part
                    continue
                seen[name] = len(parts)
            parts.append(part)
        return "".join(parts)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def prepare(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out_dir, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    res = os.path.join(dest, "res")
    if os.path.isdir(res):
        for folder in os.listdir(res):
            m = re.search(r"-v(\d+)", folder)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if not f.endswith(".xml"):
                    continue
                with open(path, encoding="utf-8") as fh:
                    text = fh.read()
                new = rewrite_values(text) if folder.startswith("values") else text
                if folder.startswith("layout"):
                    new = new.replace('"@id/', '"@+id/')
                if new != text:
                    with open(path, "w", encoding="utf-8") as fh:
                        fh.write(new)
    package = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
    return dest, package


def newest(*paths):
    stamps = [0.0]
    for path in paths:
        for root, _, files in os.walk(path) if os.path.isdir(path) else [("", None, [path])]:
            stamps += [os.path.getmtime(os.path.join(root, f)) for f in files]
    return max(stamps)


def main():
    apk = os.path.join(target, "resources.ap_")
    if os.path.exists(apk) and os.path.isdir(gen) and \
            os.path.getmtime(apk) > newest(aar_dir, os.path.join(base, "src/main/res"), os.path.join(base, "src/main/AndroidManifest.xml")):
        return
    libs = [prepare(os.path.join(aar_dir, f)) for f in sorted(os.listdir(aar_dir)) if f.endswith(".aar")]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    res_libs = [(d, p) for d, p in libs if os.path.isdir(os.path.join(d, "res"))]
    for d, _ in res_libs:
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-I", framework, "--auto-add-overlay", "--extra-packages", ":".join(sorted({p for _, p in res_libs})),
            "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    for root, _, files in os.walk(gen):
        for f in files:
            if f == "R.java":
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                m = re.search(r"public static final int ColorStateListItem_lStar ?= ?(\w+);", text)
                if m and "int ColorStateListItem_android_lStar" not in text:
                    text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
                    open(path, "w", encoding="utf-8").write(text)
    classes = os.path.join(target, "classes")
    for d, _ in libs:
        jar = os.path.join(d, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n.endswith(".class")])
    cfg = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
        fh.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        fh.write("android_custom_package=com.evnozo.glab.voicerecorder\n")


if __name__ == "__main__":
    main()
