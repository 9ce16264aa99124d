package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the stand-in game: lists resources on the class path, from folders and jars alike, the
 * way the game finds data packs, resource packs and the mod's own classes.
 */
public final class Resources {

    private Resources() {}

    /** Every file under ROOT/NAMESPACE/ whose path below the namespace matches the regex. */
    public static List<URL> find(String root, String regex) {
        List<URL> out = new ArrayList<>();
        for (String[] entry : list(root)) {
            String below = entry[0].substring(entry[0].indexOf('/') + 1);
            if (entry[0].contains("/") && below.matches(regex)) {
                out.add(url(entry[1]));
            }
        }
        return out;
    }

    /** Pairs of {path below root, url} of every file under root on the class path. */
    public static List<String[]> list(String root) {
        List<String[]> out = new ArrayList<>();
        try {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                out.addAll(below(roots.nextElement()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.sort((a, b) -> a[0].compareTo(b[0]));
        return out;
    }

    /** Pairs of {path below the folder, url} of every file in a folder, or in a folder of a jar. */
    public static List<String[]> below(URL folder) {
        List<String[]> out = new ArrayList<>();
        try {
            if (folder.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) folder.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    String base = connection.getEntryName() == null ? "" : connection.getEntryName().replaceAll("/?$", "/");
                    jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(base)).forEach(e ->
                            out.add(new String[] {e.getName().substring(base.length()),
                                    "jar:" + connection.getJarFileURL() + "!/" + e.getName()}));
                }
            } else {
                Path dir = Paths.get(folder.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).sorted().forEach(p ->
                            out.add(new String[] {dir.relativize(p).toString().replace('\\', '/'), p.toUri().toString()}));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The name below root/namespace/folder/ without its extension: "data/ns/x/y.json" gives "ns:y". */
    public static String idOf(URL url, String folder) {
        String s = url.toString();
        String path = s.substring(s.lastIndexOf(folder) + folder.length() + 1, s.lastIndexOf('.'));
        String before = s.substring(0, s.lastIndexOf(folder) - 1);
        return before.substring(before.lastIndexOf('/') + 1) + ":" + path;
    }

    /** A resource's text. */
    public static String text(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A resource holding a JSON object. */
    public static JsonObject json(URL url) {
        return JsonParser.parseString(text(url)).getAsJsonObject();
    }

    public static URL url(String s) {
        try {
            return new URL(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
