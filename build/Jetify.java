// Renames the old support-library class references in a jar to androidx's, as Android's jetifier does.
// Usage: java -cp asm.jar:asm-commons.jar Jetify.java in.jar out.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies a jar entry by entry and rewrites only its class files, sending each one through an ASM
 * ClassRemapper whose names come from MAP.
 */
public class Jetify {
    /**
     * Prefixes are checked in order and the first match wins.
     * "android/support/v7/widget/RecyclerView$Adapter" matches the RecyclerView row and becomes
     * "androidx/recyclerview/widget/RecyclerView$Adapter". The suffix after the prefix is kept as
     * it is.
     */
    static final String[][] MAP = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
        {"android/support/v7/widget/DividerItemDecoration", "androidx/recyclerview/widget/DividerItemDecoration"},
        {"android/support/v7/widget/DefaultItemAnimator", "androidx/recyclerview/widget/DefaultItemAnimator"},
        {"android/support/v7/widget/SimpleItemAnimator", "androidx/recyclerview/widget/SimpleItemAnimator"},
        {"android/support/v7/widget/helper/", "androidx/recyclerview/widget/"},
        {"android/support/v7/util/", "androidx/recyclerview/widget/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // For example, "android/support/v7/util/DiffUtil" matches the util row, and its
                // rest "DiffUtil" is appended, giving "androidx/recyclerview/widget/DiffUtil". A
                // name that matches no row is returned unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // This reads only the current entry; the stream reports end of data at the entry's
                // end.
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, ASM recomputes neither the max stack and locals nor the stack
                    // map frames. The values read from the input are written back, and
                    // ClassRemapper renames the types inside the frames.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(w, remapper), 0);
                    data = w.toByteArray();
                }
                // A new ZipEntry carries only the name, so the input's size and CRC are not
                // reused. This matters because a remapped class can change length. Entries that
                // are not classes are copied byte for byte.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
