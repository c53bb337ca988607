/*
 * An empty Activity subclass that declares no members of its own.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;

public class ScanPayNewActivity  extends  Activity{
}
