// Android resource step of the Maven build, run as a single-file Java program
// (java build/AndroidRes.java ...) by exec-maven-plugin in generate-sources.
//  1. unpacks each AAR that maven-dependency-plugin copied to <build>/aar-files
//     into <build>/aars/<name>/ and its classes.jar (+ libs/*.jar) into <build>/classes
//  2. runs Debian's aapt (v1) over the app's res and every AAR's res (overlays)
//     -> <build>/generated-sources/aapt/**/R.java for the app and each library package
//     -> <build>/aapt/resources.ap_ (binary resources Robolectric loads)
//  3. writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidRes {
  public static void main(String[] a) throws Exception {
    // a[0] is the project directory holding src/main, a[1] the build output directory and a[2] the
    // app's package.
    Path base = Paths.get(a[0]).toAbsolutePath(), out = Paths.get(a[1]).toAbsolutePath();
    String appPkg = a[2];
    String framework = System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES",
        "/usr/share/android-framework-res/framework-res.apk");
    Path classes = out.resolve("classes"), aars = out.resolve("aars");
    Files.createDirectories(classes);
    List<Path> aarFiles = new ArrayList<>();
    // If aar-files does not exist, this throws NoSuchFileException and the step fails.
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(out.resolve("aar-files"), "*.aar")) {
      ds.forEach(aarFiles::add);
    }
    // Sorting keeps the unpack order and the order of the -S overlays the same from one build to
    // the next.
    Collections.sort(aarFiles);
    List<String> resArgs = new ArrayList<>(List.of("-S", base.resolve("src/main/res").toString()));
    // A sorted set, so a package named twice is passed once, and always in a stable order.
    SortedSet<String> pkgs = new TreeSet<>();
    // Finds the package attribute of the manifest start tag; [^>]*? keeps the match inside that
    // tag and DOTALL lets it span lines.
    Pattern pkgRe = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = aars.resolve(name);
      // the stamp lives in target/classes so that wiping the classes re-extracts them
      Path stamp = classes.resolve(".aar-unpacked").resolve(name);
      // Re-extracts when there is no stamp or the AAR is newer than the stamp; files already
      // unpacked are overwritten, not removed first.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        unzip(aar, dir);
        // All AARs share one classes directory, so a class that appears in two jars ends up as the
        // copy from the later AAR.
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
          try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
            for (Path j : jars) unzip(j, classes);
          }
        }
        sanitizeValues(dir.resolve("res"));
        Files.createDirectories(stamp.getParent());
        // Written last, so if a step above throws there is no stamp and the next build unpacks
        // this AAR again.
        Files.writeString(stamp, "");
      }
      Path res = dir.resolve("res");
      if (Files.isDirectory(res)) {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
          if (ds.iterator().hasNext()) { resArgs.add("-S"); resArgs.add(res.toString()); }
        }
      }
      Path manifest = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
      // Only AARs with a manifest and a non-empty R.txt get an R class for their package; the
      // app's package is skipped because aapt writes its R anyway.
      if (Files.exists(manifest) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
        Matcher m = pkgRe.matcher(Files.readString(manifest));
        if (m.find() && !m.group(1).equals(appPkg)) pkgs.add(m.group(1));
      }
    }
    Path gen = out.resolve("generated-sources/aapt"), apk = out.resolve("aapt/resources.ap_");
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), assets = base.resolve("src/main/assets");
    // Cleared so that R.java files for packages that are no longer present do not linger.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // -m writes R.java into package directories under -J; --auto-add-overlay lets overlays add
    // resources the base lacks.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-crunch", "-M", manifest.toString(), "-I", framework));
    cmd.addAll(resArgs);
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(),
        "--min-sdk-version", "21", "--target-sdk-version", "34"));
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    int rc;
    try {
      rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    } catch (IOException e) {
      System.err.println("AndroidRes: cannot run aapt (apt-get install -y aapt android-framework-res): " + e);
      // A launch failure, for example aapt not being on PATH, becomes code 127 and fails the check
      // below.
      rc = 127;
    }
    if (rc != 0) { System.err.println("AndroidRes: aapt failed, rc=" + rc + "\n" + String.join(" ", cmd)); System.exit(1); }
    Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by build/AndroidRes.java"); }
    // resArgs holds -S plus a path for each directory, so half its size is the count: the app plus
    // three AARs give 8 entries, which is 4 directories.
    System.out.println("AndroidRes: " + aarFiles.size() + " AARs, " + (resArgs.size() / 2) + " res dirs, R for "
        + appPkg + " + " + pkgs.size() + " library packages -> " + apk);
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
        Path t = dest.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dest, such as ../x, is skipped.
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // aapt v1 does not know aapt2's <id name="x"/> shorthand (e.g. lifecycle-runtime 2.6.x):
  // rewrite it to <item type="id" name="x"/> in the unpacked copy.
  static void sanitizeValues(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (var s = Files.walk(res)) {
      // Parent names that start with values also take in qualified directories such as values-v21.
      for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
          && x.toString().endsWith(".xml"))::iterator) {
        String t = Files.readString(f);
        String u = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        if (!u.equals(t)) Files.writeString(f, u);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      // Reverse order visits children before their parent, so each directory is empty by the time
      // it is deleted; a failed delete is ignored because File.delete just returns false.
      s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
    }
  }
}
