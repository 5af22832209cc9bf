-- The data file UCD_Settings: the display's settings and licence, one record a setting.
CREATE TABLE UCD_Settings (
    ID__UCD_SettingsID INTEGER,
    SettingName TEXT,
    SettingValue TEXT
)
