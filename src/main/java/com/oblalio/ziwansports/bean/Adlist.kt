/*
 * Holds two lists of ad position records, one typed Csj and one typed Gdt.
 */
package com.oblalio.ziwansports.bean

data class Adlist(val csj:List<Csj>, val gdt:List<Gdt>)
