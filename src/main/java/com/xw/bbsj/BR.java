/*
 * Integer ids for bindable names, used as keys shared with the name table in DataBinderMapperImpl,
 * so each number here must match the name it is paired with there.
 */
package com.xw.bbsj;

public class BR {
  /**
   * Id 0 is reserved for _all, which the name lookup maps back to "_all".
   */
  public static final int _all = 0;

  public static final int about = 3;

  public static final int bingPhone = 14;

  public static final int body = 9;

  public static final int dialog = 12;

  public static final int go = 4;

  public static final int guide = 17;

  public static final int idiom = 15;

  public static final int loginType = 2;

  public static final int look = 10;

  public static final int main = 6;

  public static final int my = 7;

  public static final int phoneLogin = 1;

  public static final int recording = 5;

  public static final int setting = 11;

  public static final int user = 16;

  public static final int web = 13;

  public static final int welfare = 8;
}
