insert into t_demo values (99)
