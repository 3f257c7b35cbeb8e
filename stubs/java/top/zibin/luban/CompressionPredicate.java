// Stand-in for Luban (top.zibin.luban, not served): decides whether a path is compressed (false: used as it is).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
