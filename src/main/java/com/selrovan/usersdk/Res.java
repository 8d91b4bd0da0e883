package com.selrovan.usersdk;

/**
 * Looks up resource ids by type and name in the generated R of the app package named by
 * setPkgName.
 */
public class Res {
	private static String pkgName;

	public static void setPkgName(String name) {
		pkgName = name;
	}

	public static String getPkgName() {
		return pkgName;
	}

	public static int getResId(String type, String name) {
		try {
			return Class.forName(pkgName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("no resource " + type + "/" + name + " in " + pkgName, e);
		}
	}

	public static int getId(String type, String name) {
		return getResId(type, name);
	}
}
