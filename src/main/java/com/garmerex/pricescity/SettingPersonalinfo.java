package com.garmerex.pricescity;

import com.garmerex.dwgnow.Setting_PersonalInfo;

// the client's "Personal Information" tab: the same profile screen as the agent's
public class SettingPersonalinfo extends Setting_PersonalInfo {
}
