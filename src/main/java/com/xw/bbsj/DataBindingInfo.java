/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.xw.bbsj;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
