/*
 * Holds the push-service permission name as a string constant.
 */
package com.bf.sgs.yyh;

public final class Manifest {
  public static final class permission {
    /**
     * Custom permission for GTPush
     */
    public static final String yyh = "getui.permission.GetuiService.com.bf.sgs.yyh";
  }
}
