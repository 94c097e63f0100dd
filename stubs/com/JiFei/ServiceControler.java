// Stand-in for the SMS billing SDK's service switch (billing, not rebuilt here): 2 turns SMS
// billing off, and the game then pays through the 4399 SDK.
package com.JiFei;

public class ServiceControler {
	public static int j1 = 0;
}
