// Stand-in for the phone's API: com.sonyericsson.pim Call, one entry of the call log. Its fields:
// 401 checked (boolean), 402 status (int, 2 = missed), 404 type (int, Integer.MIN_VALUE voice,
// 0x40000000 video), 405 contact id (string), 406 priority (int), 407 end point (string),
// 409 date (date), 411 caller name (string).
package com.sonyericsson.pim;

import javax.microedition.pim.PIMItem;

public interface Call extends PIMItem {
}
