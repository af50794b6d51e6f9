// Stand-in for the crash-reporting kit (short name com.a.a.a_2) handed to b.a.a.a.c_2.a: holds nothing.
package com.a.a;

public class a_2 {
}
