create table t_demo (id int)
