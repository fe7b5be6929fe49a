-- Source of res/raw/college_and_filter.db, the database that cache/FilterDatabase copies out of
-- the package: the colleges and departments of the sign-up pickers, and the words a name may not
-- contain. Made with: sqlite3 src/main/res/raw/college_and_filter.db < src/main/db/college_and_filter.sql
CREATE TABLE college (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, cityname TEXT);
CREATE TABLE department (_id INTEGER PRIMARY KEY, collegeid INTEGER NOT NULL REFERENCES college(_id), name TEXT NOT NULL);
CREATE TABLE filter (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);

INSERT INTO college (_id, name, cityname) VALUES
 (1, '北京大学', '北京市'),
 (2, '清华大学', '北京市'),
 (3, '中国人民大学', '北京市'),
 (4, '北京师范大学', '北京市'),
 (5, '复旦大学', '上海市'),
 (6, '上海交通大学', '上海市'),
 (7, '同济大学', '上海市'),
 (8, '浙江大学', '杭州市'),
 (9, '南京大学', '南京市'),
 (10, '武汉大学', '武汉市'),
 (11, '中山大学', '广州市'),
 (12, '四川大学', '成都市'),
 (13, '西安交通大学', '西安市'),
 (14, '南开大学', '天津市'),
 (15, '厦门大学', '厦门市'),
 (16, '山东大学', '济南市');

INSERT INTO department (collegeid, name) VALUES
 (1, '中国语言文学系'), (1, '物理学院'), (1, '光华管理学院'), (1, '信息科学技术学院'),
 (2, '计算机科学与技术系'), (2, '建筑学院'), (2, '经济管理学院'), (2, '电子工程系'),
 (3, '法学院'), (3, '新闻学院'), (3, '商学院'),
 (4, '文学院'), (4, '心理学部'), (4, '数学科学学院'),
 (5, '新闻学院'), (5, '经济学院'), (5, '数学科学学院'), (5, '医学院'),
 (6, '电子信息与电气工程学院'), (6, '机械与动力工程学院'), (6, '安泰经济与管理学院'),
 (7, '建筑与城市规划学院'), (7, '土木工程学院'),
 (8, '计算机科学与技术学院'), (8, '管理学院'), (8, '医学院'),
 (9, '文学院'), (9, '天文与空间科学学院'), (9, '商学院'),
 (10, '法学院'), (10, '测绘学院'), (10, '信息管理学院'),
 (11, '岭南学院'), (11, '医学院'), (11, '外国语学院');

INSERT INTO filter (name) VALUES
 ('管理员'), ('客服'), ('官方'), ('系统消息'), ('版主');
