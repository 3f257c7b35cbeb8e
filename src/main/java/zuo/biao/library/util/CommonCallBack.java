/*
 * Callback receiving one untyped result, which each receiver casts itself.
 */
package zuo.biao.library.util;

public interface CommonCallBack {
  void callBack(Object obj);
}
