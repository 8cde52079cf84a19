package cn.sharesdk.framework;

/** Stand-in for ShareSDK (not served): where a share went; here Android's share intent. */
public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
