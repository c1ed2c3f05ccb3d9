-- Stand-in for the hotel emulator's own tables that the plug-in uses.
CREATE TABLE IF NOT EXISTS `permissions` (`id` int NOT NULL PRIMARY KEY, `rank_name` varchar(25) NOT NULL);
INSERT IGNORE INTO `permissions` (`id`, `rank_name`) VALUES (1, 'User'), (2, 'VIP'), (3, 'Moderator');
CREATE TABLE IF NOT EXISTS `emulator_texts` (`key` varchar(64) NOT NULL PRIMARY KEY, `value` varchar(512) NOT NULL);
INSERT IGNORE INTO `emulator_texts` (`key`, `value`) VALUES
    ('commands.keys.cmd_about', 'about;info'),
    ('commands.keys.cmd_commands', 'commands;cmds');
